// Stand-in for Minecraft's MutableComponent: a literal or translatable text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public String getKey() { return key; }

    /** The text with a translation's %s and %n$s filled from its arguments, then the siblings. */
    @Override
    public String getString() {
        StringBuilder text = new StringBuilder();
        if (literal != null) text.append(literal);
        else {
            Matcher matcher = ARGUMENT.matcher(Language.getInstance().getOrDefault(key));
            int next = 0;
            while (matcher.find()) {
                String value = "%";
                if (matcher.group(2).equals("s")) {
                    int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
                    // An index past the arguments reads as empty here, where Minecraft treats it
                    // as a format error.
                    Object arg = index < args.length ? args[index] : "";
                    value = arg instanceof Component component ? component.getString() : String.valueOf(arg);
                }
                matcher.appendReplacement(text, Matcher.quoteReplacement(value));
            }
            matcher.appendTail(text);
        }
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /**
     * Minecraft's toString shows the component's structure, not its text.
     */
    @Override public String toString() { return getString(); }
}
