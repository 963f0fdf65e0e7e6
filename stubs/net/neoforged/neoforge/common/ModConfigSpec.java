package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for the loader's ModConfigSpec: typed values in TOML sections, read with night-config. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, writing the defaults with their comments when it is missing; a missing or invalid value reads as its default. */
    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            if (exists) config.load();
            for (ConfigValue<?> value : values) {
                value.load(config.get(value.path));
                // Values are written only when the file is new: an invalid or missing entry in an
                // existing file reads as its default but stays as it is in the file, while the
                // game's loader corrects the entry and saves the file again.
                if (!exists) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                }
            }
            if (!exists) {
                Files.createDirectories(file.getParent());
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(name, defaultValue, v -> defaultValue.getClass().isInstance(v) ? v : null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.path = new ArrayList<>(path);
            value.path.add(value.name);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String name;
        final T defaultValue;
        private final Function<Object, Object> reader;
        List<String> path;
        String comment;
        private T value;

        ConfigValue(String name, T defaultValue, Function<Object, Object> reader) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            Object read = raw == null ? null : reader.apply(raw);
            value = read != null ? (T) read : defaultValue;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, v -> v instanceof Boolean ? v : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }
}
