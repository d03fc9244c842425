// Stand-in for NeoForge's FMLPaths: the config directory under the game directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    public static void loadAbsolutePaths(Path gameDirectory) {
        CONFIGDIR.path = gameDirectory.resolve("config");
    }
}
