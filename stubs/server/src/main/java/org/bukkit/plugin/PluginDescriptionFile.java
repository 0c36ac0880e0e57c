// Stand-in for the Minecraft server (Bukkit 1.8.8 API): a plug-in's plugin.yml (name, main, version, depend,
// softdepend).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml().load(stream);
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs a name and a main class");
        }
        name = map.get("name").toString();
        main = map.get("main").toString();
        // A missing version becomes the text "null" here, where Bukkit rejects the file; Bukkit
        // also throws InvalidDescriptionException, not IllegalArgumentException, for missing
        // fields.
        version = String.valueOf(map.get("version"));
        depend = names(map.get("depend"));
        softDepend = names(map.get("softdepend"));
    }

    private static List<String> names(Object value) {
        List<String> names = new ArrayList<>();
        if (value instanceof List<?> list) list.forEach(o -> names.add(o.toString()));
        return names;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
