/*
 * Writes a small PNG into the cache directory and decodes it with
 * ImagePathUtils.decodeSampledBitmap. The test then lists the process's descriptors under
 * /proc/self/fd and fails if any of them still points at that file, so any stream the decoder
 * opens has to be closed by the time it returns.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ImagePathUtilsTest {

    @Test
    public void decodingAFileLeavesItClosed() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png"); // a 1x1 PNG
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        // The requested 1x1 size matches the image, so the result of the decode itself is not
        // checked here.
        ImagePathUtils.decodeSampledBitmap(png.getPath(), 1, 1);
        // the process's open files (Linux)
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.anyMatch(fd -> {
                try {
                    // Each descriptor's link target is compared with the file's real path, which
                    // resolves any symbolic links in the cache directory's path.
                    return Files.readSymbolicLink(fd).equals(png.toPath().toRealPath());
                } catch (Exception e) {
                    return false; // the listing's own descriptor is gone by now
                }
            }));
        }
    }
}
