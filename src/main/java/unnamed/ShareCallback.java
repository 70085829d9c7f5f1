/*
 * Reports how one ShareManager share request ended.
 */
package unnamed;

public interface ShareCallback {
    void onSuccess();

    void onError(Throwable e);

    void onCancel();

    void onNotInstalled();
}
