package app.detail.catalog.widget;

import android.view.View;

import com.privinia.core.compat.common.widget.tagflow.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * Tag 适配器，为 FlowLayout 提供子控件 View
 */
public abstract class TagAdapter<T> {

    /**
     * 数据源
     */
    public List<T> data;

    /**
     * This class never calls the listener; whoever changes data must trigger it.
     */
    public OnDataChangedListener dataChangedListener;
    /**
     * 操作数据后刷新接口
     */
    public interface OnDataChangedListener {
        void onChanged();
    }
    /**
     * 构造器，传入数据
     */
    public TagAdapter(List<T> dataSource) {
        data = dataSource;
    }

    /**
     * 获取数据数量
     */
    public int getCount() {
        // Null data counts as zero. getItem has no such guard and needs a valid index into
        // non-null data.
        return data == null ? 0 : data.size();
    }

    /**
     * 获取每个位置上的子控件
     *
     * @param parent 子控件对应的根
     * @param position 位置
     * @param t 元素数据
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 获取数据元素
     */
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * 该位置是否选中，默认返回 false
     */
    public boolean isSelected(int pos, T t) {
        return false;
    }

    /**
     * Holds positions, not items, so entries go stale if data changes. isSelected ignores this set
     * by default.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();
}
