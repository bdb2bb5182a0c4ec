// Stand-in for the game's resource manager (the game is not served here): files of one pack type found on the classpath (the built-in pack, "vanilla") and in extra pack folders ("file/<folder>").
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

/**
 * A class that scans folders itself, unlike the game, where ResourceManager is an interface over
 * the loaded pack list; here each root counts as one pack, and later roots win over earlier ones.
 */
public class ResourceManager {
    private final List<Path> roots = new ArrayList<>();
    private final List<String> packIds = new ArrayList<>();

    /** Every classpath root holding a {@code data/} or {@code assets/} folder, then the given pack folders. */
    public ResourceManager(PackType type, List<Path> extraPacks) {
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(type.getDirectory()))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    roots.add(fs.getPath(type.getDirectory()));
                } else {
                    roots.add(Path.of(uri));
                }
                packIds.add("vanilla");
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the " + type + " resources", e);
        }
        for (Path pack : extraPacks) {
            roots.add(pack.resolve(type.getDirectory()));
            packIds.add("file/" + pack.getFileName());
        }
    }

    public Optional<Resource> getResource(Identifier id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) {
                return Optional.of(new Resource(packIds.get(i), () -> Files.newInputStream(file)));
            }
        }
        return Optional.empty();
    }

    /** Files under {@code <namespace>/<folder>/} whose id passes the filter, later packs over earlier ones. */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> out = new TreeMap<>();
        for (int i = 0; i < roots.size(); i++) {
            Path root = roots.get(i);
            String packId = packIds.get(i);
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(folder);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String path = folder + "/" + dir.relativize(file).toString().replace('\\', '/');
                            Identifier id = Identifier.tryParse(ns.getFileName().toString().replace("/", "") + ":" + path);
                            if (id != null && filter.test(id)) {
                                out.put(id, new Resource(packId, () -> Files.newInputStream(file)));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list " + root, e);
            }
        }
        return out;
    }
}
