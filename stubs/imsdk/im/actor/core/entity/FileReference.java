// Part of the stand-in for the IM SDK: a stored file (here a local path or URL).
package im.actor.core.entity;

public class FileReference {
    private final long fileId;
    private final String fileName;
    private final int fileSize;

    public FileReference(long fileId, String fileName, int fileSize) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public long getFileId() { return fileId; }

    public String getFileName() { return fileName; }

    public int getFileSize() { return fileSize; }
}
