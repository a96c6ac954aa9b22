/*
 * Sorts the status folder listing for the video loading task.
 */
package app.videosave;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time.
public class FileDateComparator implements Comparator<File> {

    public FileDateComparator(WhatsappVideoFragment.LoadVideosTask loadVideosTask) {
    }

    @Override
    public int compare(File file1, File file2) {
        // The arguments are swapped, so a file modified at 200 comes before one at 100.
        return Long.valueOf(file2.lastModified()).compareTo(file1.lastModified());
    }
}
