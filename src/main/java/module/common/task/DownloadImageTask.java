package module.common.task;

/**
 * The type of the adapters' image-download task fields. No code starts one: the adapters load
 * their images through ImageLoader, and hand the field to ApplicationHandler.releaseTask.
 */
public abstract class DownloadImageTask extends BaseTask {
}
