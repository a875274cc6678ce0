// Stand-in for the FaceUnity SDK's native wrapper (com.faceunity.wrapper.faceunity, its library loader under the shrunk name AABa_2.abaA):
// the native SDK cannot run here, so loading only checks that the downloaded library folder holds a library.
package com.faceunity.wrapper;

import java.io.File;

public class faceunity {

    public static class AABa_2 {
        /** Loads the SDK's libraries from the folder libDir; a folder with no .so file fails as a failed native load does. */
        public static void abaA(String libDir) {
            File[] libs = new File(libDir).listFiles((dir, name) -> name.endsWith(".so"));
            if (libs == null || libs.length == 0) {
                throw new UnsatisfiedLinkError("no native library in " + libDir);
            }
        }
    }
}
