package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The header interface of refreshLayout
 * <p>下拉头部刷新组件的样式接口</p>
 */
public interface SmartRefreshHeader extends StateChangedListener {

    /**
     * The moving state of content notify headers
     * <p>内容移动事件</p>
     * @param isDragging  is the finger down ? 是否手指正在下拉
     * @param percent     pull ratio percentage | 下拉百分比
     * @param offset      pull the height of the current pixel | 下拉偏移量
     * @param headerHeight trigger refresh distance | 触发刷新距离
     * @param extendHeight maximum drag height | 最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * The state of the listener to release
     * <p>释放时回调</p>
     * @param layout         RefreshLayout 实例
     * @param headerHeight   headerHeight  触发刷新距离
     * @param extendHeight   最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull AdRequestConfig layout, int headerHeight, int extendHeight);

    /**
     * Start refreshing the animation
     * <p>开始刷新动画</p>
     * @param layout         RefreshLayout 实例
     * @param height         trigger refresh distance | 触发刷新距离
     * @param extendHeight   最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull AdRequestConfig layout, int height, int extendHeight);

    /**
     * 完成刷新
     * Complete the flush
     * <p>完成刷新</p>
     * @param layout      RefreshLayout 实例
     * @param success     刷新结果
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull AdRequestConfig layout, boolean success);



    /**
     * 获取组件的 {@link SpinnerStyle} 样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取Head对应的View
     * @return Header 的 View 视图
     */
    @NonNull
    View getView();

    /**
     * <p>是否支持水平拖动</p>
     */
    boolean isSupportHorizontalDrag();

    /**
     * <p>设置多主题色</p>
     * @param colors Multi primary theme color ;多主题色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 初始化 Header 的时候回调
     * @param kernel         RefreshLayout内核
     * @param height         HeaderHeight , 触发刷新距离
     * @param extendHeight   最大拖动高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshLayoutApi kernel, int height, int extendHeight);

    /**
     * 手指经过水平拖动
     * @param percentX       X轴百分比
     * @param offsetX        X轴偏移量
     * @param offsetMax      X轴最大拖动值
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
