/*
 * Shows a tree of TreeNode objects as a flat RecyclerView list. items holds the visible nodes in
 * depth-first order, and a node's children follow it only while it is expanded. Clicking a row
 * expands or collapses it by splicing its visible descendants into or out of items and notifying
 * that index range, which keeps the list in step with each node's expanded flag. Rows are indented
 * by depth, and rows using the item_node layout are filled from NodeData. Clicks and expand
 * payloads are passed on to itemListener.
 */
package app.layout.inspector;

import app.cloner.core.inspector.NodeActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.LayoutInspectorActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int indentWidth = 30;
    public final List<? extends NodeViewType> viewTypes;
    public List<TreeNode> items = new ArrayList<>();
    /**
     * Must also implement NodeActionListener, because every call site casts it to that type.
     */
    public TreeAdapter.ItemListener itemListener;
    /**
     * When true, collapsing a node also collapses its expanded descendants, so re-expanding shows
     * only its direct children. When false, they keep their flag and insertChildren restores their
     * subtrees.
     */
    public boolean collapseOnRemove;

    public TreeAdapter(List<TreeNode> nodes, List<? extends NodeViewType> vTypes) {
        if (nodes != null) {
            this.addNodes(nodes);
        }

        this.viewTypes = vTypes;
    }

    /**
     * Appends each node and then, if it has children and is expanded, its visible subtree. This
     * gives the same order that insertChildren builds.
     */
    public final void addNodes(List<TreeNode> nodes) {
        Iterator<TreeNode> nodeIterator = nodes.iterator();

        while (nodeIterator.hasNext()) {
            TreeNode node = nodeIterator.next();
            this.items.add(node);
            if (!node.isLeaf() && node.expanded) {
                this.addNodes(node.children);
            }
        }

    }

    public void setNodes(List<TreeNode> nodes) {
        this.items.clear();
        this.addNodes(nodes);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).content.getLayoutId();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it must be a Bundle. Of its keys, only IS_EXPAND is
        // acted on, and its boolean is passed to the listener.
        if (payloads != null && !payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);
            Iterator<String> keyIterator = bundle.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                switch (key) {
                    case "IS_EXPAND":
                        if (this.itemListener != null) {
                            boolean isExpand = bundle.getBoolean(key);
                            ((NodeActionListener) this.itemListener).onExpandChanged(isExpand, holder);
                        }
                        break;
                    default:
                }
            }
        }

        // The base implementation calls the two-argument onBindViewHolder, so the row is still
        // fully rebound after a payload is handled.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the content's layout id from getItemViewType, so it is inflated as it is,
        // without attaching to parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (this.viewTypes.size() == 1) {
            return this.viewTypes.get(0).createViewHolder(view);
        } else {
            Iterator<LayoutInspectorActivity.NodeBinder> binderIterator =
                    ((List<LayoutInspectorActivity.NodeBinder>) (List) this.viewTypes).iterator();

            // With several factories, the loop returns a NodeViewHolder from the first binder when
            // viewType is item_node. For any other layout it goes through every binder and then
            // falls back to the first factory.
            LayoutInspectorActivity.NodeBinder binder;
            do {
                if (!binderIterator.hasNext()) {
                    return this.viewTypes.get(0).createViewHolder(view);
                }

                binder = binderIterator.next();
                binder.getLayoutId();
            } while (R.layout.item_node != viewType);

            return binder.new NodeViewHolder(view);
        }
    }

    /**
     * Inserts node's children at startIndex, puts each expanded child's visible subtree right
     * after that child, then marks node expanded. Returns the rows inserted: two children, the
     * first expanded with three leaves, gives 2 + 3 = 5.
     */
    public final int insertChildren(TreeNode node, int startIndex) {
        int addCount = 0;

        for (TreeNode child : node.children) {
            this.items.add(startIndex + addCount++, child);
            if (child.expanded) {
                addCount += this.insertChildren(child, startIndex + addCount);
            }
        }

        if (!node.expanded) {
            node.toggle();
        }

        return addCount;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setPadding(this.items.get(position).getDepth() * this.indentWidth, 3, 3, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time, so it stays correct after
                // rows above were inserted or removed.
                TreeNode treeNode = items.get(holder.getLayoutPosition());
                long delay;

                // Ignore repeated clicks within 500 ms; the item view's tag holds the last click time.
                try {
                    // With no tag yet, the null Long fails to unbox and the catch runs, so the
                    // first click goes through. An ignored click does not refresh the tag: clicks
                    // at 1000, 1300 and 1600 ms give 300 (ignored), then 600 (accepted).
                    delay = (Long) holder.itemView.getTag();
                    if (System.currentTimeMillis() - delay < 500L) {
                        return;
                    }
                } catch (Exception e) {
                    holder.itemView.setTag(System.currentTimeMillis());
                }

                holder.itemView.setTag(System.currentTimeMillis());
                if (itemListener != null) {
                    ((NodeActionListener) itemListener).onNodeClick(treeNode, holder);
                }

                if (treeNode.isLeaf()) {
                    return;
                }

                if (treeNode.locked) {
                    return;
                }

                boolean isExpand = treeNode.expanded;
                // Descendants sit contiguously right after the node in items, so the changed range
                // starts one past it. Expanding inserts there, and collapsing removes that block
                // and toggles the node.
                int startIndex = items.indexOf(treeNode) + 1;
                int changedCount;
                if (!isExpand) {
                    changedCount = insertChildren(treeNode, startIndex);
                    notifyItemRangeInserted(startIndex, changedCount);
                } else {
                    changedCount = removeChildren(treeNode, true);
                    notifyItemRangeRemoved(startIndex, changedCount);
                }

            }
        });
        // Every entry is cast to NodeBinder. For item_node rows, each pass rebinds from NodeData
        // and resets the action button's handler, so with several binders the last one's handler
        // stays.
        Iterator binderIterator = this.viewTypes.iterator();

        while (binderIterator.hasNext()) {
            LayoutInspectorActivity.NodeBinder nodeBinder = (LayoutInspectorActivity.NodeBinder) binderIterator.next();
            nodeBinder.getLayoutId();
            if (R.layout.item_node == this.items.get(position).content.getLayoutId()) {
                TreeNode treeNode = this.items.get(position);
                final LayoutInspectorActivity.NodeData data = (LayoutInspectorActivity.NodeData) treeNode.content;
                LayoutInspectorActivity.NodeBinder.NodeViewHolder viewHolder = (LayoutInspectorActivity.NodeBinder.NodeViewHolder) holder;
                viewHolder.arrow.setImageResource(data.hasChildren ? R.drawable.ic_chevron_right : R.drawable.ic_square_small);
                viewHolder.arrow.setRotation(treeNode.expanded ? 90.0F : 0.0F);
                viewHolder.classNameView.setText(data.className);
                viewHolder.idNameView.setText("@" + data.idName);
                // The id line shows only for a non-blank id and the quoted text only for non-null
                // text. The hidden and disabled icons show only when visible or enabled is
                // explicitly FALSE, so null shows neither.
                viewHolder.idNameView.setVisibility(StringUtils.isNotBlank(data.idName) ? View.VISIBLE : View.GONE);
                viewHolder.textView.setText("\"" + data.text + "\"");
                viewHolder.textView.setVisibility(data.text != null ? View.VISIBLE : View.GONE);
                viewHolder.hiddenIcon.setVisibility(Boolean.FALSE.equals(data.visible) ? View.VISIBLE : View.GONE);
                viewHolder.disabledIcon.setVisibility(Boolean.FALSE.equals(data.enabled) ? View.VISIBLE : View.GONE);
                viewHolder.actionButton.setVisibility(data.view != null ? View.VISIBLE : View.GONE);
                viewHolder.actionButton.setOnClickListener(v -> nodeBinder.onActionClick(data, v));
                viewHolder.itemView.setBackgroundDrawable(data.isHighlighted() ? LayoutInspectorActivity.highlightDrawable : null);
            }
        }

    }

    /**
     * Returns the rows removed: the direct children plus, for each expanded child, that child's
     * own count. Only the top call passes true to collapse node, and deeper nodes change only
     * through collapseOnRemove.
     */
    public final int removeChildren(TreeNode node, boolean isRemoveSelfFromNode) {
        if (node.isLeaf()) {
            return 0;
        } else {
            List<TreeNode> children = node.children;
            int removeCount = children.size();
            this.items.removeAll(children);
            TreeNode child;
            Iterator<TreeNode> childIterator = children.iterator();

            while (childIterator.hasNext()) {
                child = childIterator.next();
                if (child.expanded) {
                    if (this.collapseOnRemove) {
                        child.toggle();
                    }

                    removeCount += this.removeChildren(child, false);
                }
            }

            if (isRemoveSelfFromNode) {
                node.toggle();
            }

            return removeCount;
        }
    }

    public interface ItemListener {
    }
}
