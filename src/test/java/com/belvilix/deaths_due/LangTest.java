/*
 * Checks en_us.json against the code in two ways. The first test scans the main sources for quoted
 * keys under button, container, message or screen and requires each one to exist. The second
 * requires every narrative key, for each cause, outcome and variant 1 to 3, to exist and to use
 * both positional placeholders.
 */
package com.belvilix.deaths_due;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class LangTest {
    private static JsonObject lang() throws Exception {
        // Loads the file from the class path. A missing resource fails with a clear message before
        // parsing starts.
        try (InputStream in = LangTest.class.getResourceAsStream("/assets/deaths_due/lang/en_us.json")) {
            assertNotNull(in, "en_us.json not on class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void sourceKeysAreTranslated() throws Exception {
        JsonObject lang = lang();
        // Only quoted literals in lowercase with underscores match. Keys built by concatenation,
        // such as the narrative ones, are not found here, and the second test covers those.
        Pattern key = Pattern.compile("\"((?:button|container|message|screen)\\.deaths_due\\.[a-z_]+)\"");
        List<Path> sources;
        // The path is relative, so the test must run from the project root.
        try (Stream<Path> walk = Files.walk(Path.of("src/main/java"))) {
            sources = walk.filter(p -> p.toString().endsWith(".java")).toList();
        }
        int found = 0;
        for (Path source : sources) {
            Matcher m = key.matcher(Files.readString(source, StandardCharsets.UTF_8));
            while (m.find()) {
                found++;
                assertTrue(lang.has(m.group(1)), "missing " + m.group(1) + " used in " + source);
            }
        }
        // Requiring at least one match keeps the test from passing when the walk finds no sources
        // at all.
        assertTrue(found > 0, "no translation keys found in sources");
    }

    @Test
    void everyNarrativeExistsWithBothArguments() throws Exception {
        JsonObject lang = lang();
        for (DeathCause cause : DeathCause.values()) {
            for (DeathNarratives.Outcome outcome : DeathNarratives.Outcome.values()) {
                for (int n = 1; n <= 3; n++) {
                    // Builds keys such as death_message.deaths_due.<cause id>.stolen.1, with the
                    // outcome name in lowercase.
                    String k = "death_message.deaths_due." + cause.id() + "."
                            + outcome.name().toLowerCase(Locale.ROOT) + "." + n;
                    assertTrue(lang.has(k), "missing " + k);
                    String text = lang.get(k).getAsString();
                    // Both the %1$s and %2$s placeholders must appear, because the narrative is
                    // formatted with two arguments.
                    assertTrue(text.contains("%1$s") && text.contains("%2$s"), "placeholders missing in " + k);
                }
            }
        }
    }
}
