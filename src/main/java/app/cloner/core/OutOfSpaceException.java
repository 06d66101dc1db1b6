package app.cloner.core;

import java.io.IOException;

/** The clone does not fit in the free space left on the device; it is not reported. */
public class OutOfSpaceException extends IOException {
    public OutOfSpaceException(String message) {
        super(message);
    }
}
