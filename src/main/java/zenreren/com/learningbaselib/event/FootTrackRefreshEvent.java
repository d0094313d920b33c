package zenreren.com.learningbaselib.event;

/**
 * 学习足迹需要刷新(任务学习记录上传成功后发送)
 */
public class FootTrackRefreshEvent {
}
