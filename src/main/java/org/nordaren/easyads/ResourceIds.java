package org.nordaren.easyads;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * The fields are not final, so callers can overwrite these ids at runtime.
     */
    public static final class FilePathIds {
        public static int easyads_gdt_file_path = 2132082692;
        public static int easyads_mimo_file_path = 2132082693;
        public static int easyads_pangle_file_path = 2132082694;
        public static int easyads_sigmob_file_path = 2132082695;

        private FilePathIds() {
        }
    }
}
