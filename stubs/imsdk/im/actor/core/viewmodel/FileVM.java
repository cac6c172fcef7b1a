// Part of the stand-in for the IM SDK: download state of a file; files here are local already.
package im.actor.core.viewmodel;

public class FileVM {
    public void detach() {
    }
}
