// Stand-in for libGDX's I18NBundle (com.badlogic.gdx.utils.I18NBundle) under its obfuscated name:
// text read from .properties files next to a base file (base_lang_COUNTRY.properties, then
// base_lang.properties, then base.properties, each falling back to the next for missing keys);
// format() fills {0}, {1}... with the arguments.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class i {
    private static boolean simpleFormatter;

    private final Properties properties;
    private final i parent;
    private final Locale locale;
    private final boolean simple;

    private i(Properties properties, i parent, Locale locale) {
        this.properties = properties;
        this.parent = parent;
        this.locale = locale;
        this.simple = simpleFormatter;
    }

    /** setSimpleFormatter(boolean): bundles created afterwards format {n} only, without MessageFormat. */
    public static void a(boolean enabled) {
        simpleFormatter = enabled;
    }

    /** createBundle(FileHandle, Locale) */
    public static i a(FileHandle baseFileHandle, Locale locale) {
        // Only the requested locale's chain is tried. When libGDX finds nothing but the base file,
        // it also tries the device's default locale before settling for the base file.
        String[] tags = {"", locale.getLanguage(), locale.getLanguage() + "_" + locale.getCountry(),
                locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getVariant()};
        i bundle = null;
        String previous = null;
        for (String tag : tags) {
            if (tag.endsWith("_") || tag.equals(previous)) continue;
            previous = tag;
            String name = baseFileHandle.name() + (tag.isEmpty() ? "" : "_" + tag) + ".properties";
            Properties properties = load(baseFileHandle.sibling(name));
            if (properties != null) bundle = new i(properties, bundle, locale);
        }
        if (bundle == null) {
            throw new MissingResourceException("Can't find bundle for base file handle " + baseFileHandle.path()
                    + ", locale " + locale, baseFileHandle + "_" + locale, "");
        }
        return bundle;
    }

    private static Properties load(FileHandle file) {
        InputStream in;
        try {
            in = file.read();
        } catch (RuntimeException missing) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Properties properties = new Properties();
            properties.load(reader);
            return properties;
        } catch (java.io.IOException ex) {
            throw new RuntimeException("Error reading " + file, ex);
        }
    }

    /** get(String): the text for the key; MissingResourceException if no file of the chain has it. */
    public String a(String key) {
        for (i bundle = this; bundle != null; bundle = bundle.parent) {
            String value = bundle.properties.getProperty(key);
            if (value != null) return value;
        }
        throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
    }

    /** format(String, Object...) */
    public String a(String key, Object... args) {
        String pattern = a(key);
        // The pattern goes to MessageFormat unchanged, so an apostrophe quotes text and "{{" is no
        // escape. libGDX first rewrites the pattern so that apostrophes stay literal and "{{"
        // gives one brace.
        if (!simple) return new MessageFormat(pattern, locale).format(args);
        StringBuilder out = new StringBuilder();
        int n = pattern.length();
        for (int k = 0; k < n; k++) {
            char ch = pattern.charAt(k);
            if (ch == '{') {
                if (k + 1 < n && pattern.charAt(k + 1) == '{') {
                    out.append('{');
                    k++;
                    continue;
                }
                int close = pattern.indexOf('}', k);
                if (close > k) {
                    try {
                        int index = Integer.parseInt(pattern.substring(k + 1, close).trim());
                        out.append(index < args.length ? String.valueOf(args[index]) : "{" + index + "}");
                        k = close;
                        continue;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            out.append(ch);
        }
        return out.toString();
    }
}
