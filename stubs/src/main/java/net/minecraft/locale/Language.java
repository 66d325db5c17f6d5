// Stand-in for Minecraft's Language: the en_us.json translations of every namespace on the class path.
// Vanilla's own lang file is not shipped here: a missing item., block. or entity.minecraft. key reads
// as its last word in title case (item.minecraft.diamond_sword -> Diamond Sword); any other missing key reads as itself.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;

public final class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (!url.getProtocol().equals("file")) continue;
                java.io.File[] namespaces = new java.io.File(url.toURI()).listFiles();
                for (java.io.File namespace : namespaces == null ? new java.io.File[0] : namespaces) {
                    java.io.File lang = new java.io.File(namespace, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (Reader reader = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException failed) {
            throw new UncheckedIOException(new IOException(failed));
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public boolean has(String key) { return translations.containsKey(key); }

    public String getOrDefault(String key) {
        String text = translations.get(key);
        if (text != null) return text;
        if (!key.matches("(item|block|entity)\\.minecraft\\.[a-z_]+")) return key;
        return Arrays.stream(key.substring(key.lastIndexOf('.') + 1).split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" "));
    }
}
