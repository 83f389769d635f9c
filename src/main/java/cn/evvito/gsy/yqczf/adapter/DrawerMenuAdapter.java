/*
 * Shows four menu entries as text rows built in code with no layout file, and hands the tapped
 * entry to one listener. The entries are set in the constructor and never change, so getItemCount
 * is always four. The listener may be set or replaced at any time, because each click reads the
 * field only when it happens.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's menu: collect, clear cache, about and share, one text row each.
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.ViewHolder> {

    /**
     * An entry's only content is its string resource id, so titleRes is the one thing that tells
     * entries apart.
     */
    public static class MenuItem {
        public int titleRes;

        public MenuItem(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }

    private Context context;
    private List<MenuItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DrawerMenuAdapter(Context context) {
        this.context = context;
        items.add(new MenuItem(R.string.collect));
        items.add(new MenuItem(R.string.clear));
        items.add(new MenuItem(R.string.about));
        items.add(new MenuItem(R.string.share));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 16dp converted to pixels for this screen, e.g. 32 px at density 2.0, so the padding
        // keeps the same physical size on every screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        holder.textView.setText(item.titleRes);
        // Each bind sets a new click listener in place of the one from the row's previous
        // position, so a recycled row reports the entry it now shows.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
