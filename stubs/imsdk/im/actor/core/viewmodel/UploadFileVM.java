// Part of the stand-in for the IM SDK: upload state of a file; uploads finish at once here.
package im.actor.core.viewmodel;

public class UploadFileVM {
    public void detach() {
    }
}
