package zenreren.com.learningbaselib.base;

/**
 * BaseView，提供基本的操作方法，由具体的View来实现
 */
public interface BaseIView<T> {

    /**
     * 获取数据成功时使用
     *
     * @param t          数据
     * @param loadStatus 获取类型，如上拉加载，下拉刷新，第一次加载等等
     */
    void loadingSuccess(T t, BasePresenter.LoadStatus loadStatus);

    /**
     * 显示加载进度界面
     */
    void showLoadingPg();

    /**
     * 获取数据失败时使用
     *
     * @param errorType 错误类型
     */
    void loadingFailure(int errorType);

}
