// Stand-in for Minecraft's Language: the en_us.json translations of every namespace on the class path.
// Vanilla's own lang file is not shipped here: a missing item., block. or entity.minecraft. key reads
// as its last word in title case (item.minecraft.diamond_sword -> Diamond Sword); any other missing key reads as itself.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

public final class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        try {
            for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (!assets.getProtocol().equals("file")) continue;
                List<Path> files;
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    files = namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList();
                }
                for (Path file : files) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException failed) {
            throw new UncheckedIOException(failed);
        } catch (URISyntaxException failed) {
            throw new IllegalStateException(failed);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        String text = translations.get(key);
        if (text != null) return text;
        if (!key.matches("(item|block|entity)\\.minecraft\\.[a-z_]+")) return key;
        return Arrays.stream(key.substring(key.lastIndexOf('.') + 1).split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" "));
    }
}
