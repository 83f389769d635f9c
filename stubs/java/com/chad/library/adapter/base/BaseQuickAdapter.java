// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): small working replacement written for this app.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one row layout for all of them; subclasses fill a
 * row in convert.
 * <p>
 * Rows, in order: the header views (in the order added), then the data rows, then the footer
 * views, then - when load-more is enabled and there is data - a load-more row. With no data and an
 * empty view set, the empty view stands where the data rows would be.
 * <p>
 * Load-more: binding one of the last rows (preLoadNumber rows before the end, or nearer) asks the
 * RequestLoadMoreListener for more, once, until loadMoreComplete. After loadMoreEnd it asks no
 * more (until setNewData or setEnableLoadMore).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x10000000;
    private static final int FOOTER_VIEW = 0x20000000;
    private static final int EMPTY_VIEW = 0x30000000;
    private static final int LOAD_MORE_VIEW = 0x40000000;

    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;

    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private int preLoadNumber = 1;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnded;
    private Handler handler;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list; the adapter keeps that list object. Load-more starts afresh.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // Each header is its own row here, so positions count every header; the library puts all
        // headers into one LinearLayout row.
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        // Setting the listener leaves load-more off here until setEnableLoadMore(true); the
        // library turns load-more on with the listener.
        this.requestLoadMoreListener = listener;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /**
     * The requested page is in: load-more may ask again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * There is nothing more to load: the load-more row goes (the app always passes gone = true).
     */
    public void loadMoreEnd(boolean gone) {
        // gone is ignored here and the row always goes; the library shows an end-of-list row when
        // gone is false.
        loading = false;
        loadMoreEnded = true;
        notifyDataSetChanged();
    }

    /** Item type of the data row at index; one type here. */
    int getDataItemType(int index) {
        return 0;
    }

    /** Row layout for a data item type. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && data.isEmpty();
    }

    private boolean isLoadMoreShown() {
        return loadMoreEnabled && !data.isEmpty() && !loadMoreEnded;
    }

    @Override
    public int getItemCount() {
        // Headers and footers stay beside the empty view here; by default the library shows only
        // the empty view.
        int count = headerViews.size() + footerViews.size();
        if (isEmptyViewShown()) {
            return count + 1;
        }
        return count + data.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return HEADER_VIEW + position;
        }
        int index = position - headerViews.size();
        if (isEmptyViewShown()) {
            if (index == 0) {
                return EMPTY_VIEW;
            }
            index -= 1;
        } else {
            if (index < data.size()) {
                return getDataItemType(index);
            }
            index -= data.size();
        }
        if (index < footerViews.size()) {
            return FOOTER_VIEW + index;
        }
        return LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == LOAD_MORE_VIEW) {
            return (K) new BaseViewHolder(createLoadMoreView());
        }
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getLayoutParams() == null) {
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return (K) new BaseViewHolder(emptyView);
        }
        if (viewType >= FOOTER_VIEW) {
            return (K) new BaseViewHolder(footerViews.get(viewType - FOOTER_VIEW));
        }
        if (viewType >= HEADER_VIEW) {
            return (K) new BaseViewHolder(headerViews.get(viewType - HEADER_VIEW));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - headerViews.size());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType >= HEADER_VIEW) {
            return;
        }
        int index = position - headerViews.size();
        convert(holder, data.get(index));
        if (data.size() - 1 - index <= preLoadNumber) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (!loadMoreEnabled || requestLoadMoreListener == null || loading || loadMoreEnded) {
            return;
        }
        loading = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Not called from within the binding: the listener may change the adapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading && requestLoadMoreListener != null) {
                    requestLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    private View createLoadMoreView() {
        TextView view = new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText("正在加载...");
        view.setTextColor(0xff999999);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public interface OnItemClickListener {

        /**
         * @param position index of the item in the data list (header rows not counted)
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {

        void onLoadMoreRequested();
    }
}
