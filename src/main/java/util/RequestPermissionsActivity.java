/*
 * A PermissionRequest registers itself in the static sRequests table under a fresh id and starts
 * this activity with that id as an extra. onCreate takes the request out of the table and asks the
 * system for the permissions, using the id as the request code. onRequestPermissionsResult then
 * finishes the activity and reports to the callback. The table is the only link between the caller
 * and the activity, so a request stays there from start until the activity picks it up.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Asks for runtime permissions on behalf of any caller: a {@link PermissionRequest} that is not
 * granted yet starts this (windowless) activity, which requests the permissions and hands the
 * answer to the request's {@link Callback}. Permissions already granted call back at once.
 */
public class RequestPermissionsActivity extends Activity {
    private static final String EXTRA_REQUEST_ID = "request_id";
    /**
     * Guarded by synchronizing on itself. Ids come from sNextId, which starts at 1.
     */
    private static final SparseArray<PermissionRequest> sRequests = new SparseArray<>();
    private static int sNextId = 1;

    public interface Callback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    public static class PermissionRequest {
        private final Activity activity;
        public String[] permissions;
        public Callback callback;

        public PermissionRequest(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            // No table entry is made and no activity starts when every permission is already held.
            if (allGranted()) {
                callback.onPermissionsGranted();
                return;
            }
            int id;
            synchronized (sRequests) {
                id = sNextId++;
                sRequests.put(id, this);
            }
            activity.startActivity(new Intent(activity, RequestPermissionsActivity.class).putExtra(EXTRA_REQUEST_ID, id));
        }

        private boolean allGranted() {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    private PermissionRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which no request gets, so the activity just finishes.
        int id = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
        synchronized (sRequests) {
            mRequest = sRequests.get(id);
            // Removed on first read, so each request is delivered to one activity only.
            sRequests.remove(id);
        }
        if (mRequest == null) {
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(mRequest.permissions, id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions count as granted only when at least one result came back and every result is
        // PERMISSION_GRANTED. An empty array, as from an interrupted request, counts as denied.
        // Example: {GRANTED, DENIED} gives denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finish();
        if (mRequest != null && mRequest.callback != null) {
            if (granted) {
                mRequest.callback.onPermissionsGranted();
            } else {
                mRequest.callback.onPermissionsDenied();
            }
        }
    }
}
