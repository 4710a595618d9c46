// Stand-in for the framework library: a list of text lines, one more added from the chat each time.
package com.ssomar.score.features.types.list;

import com.ssomar.score.editor.Suggestion;
import com.ssomar.score.features.FeatureAbstract;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

@Getter
public class ListUncoloredStringFeature extends FeatureAbstract {

    @Setter
    private List<String> value;
    private final Optional<List<Suggestion>> suggestions;

    public ListUncoloredStringFeature(FeatureParentInterface parent, List<String> value, FeatureSettingsSCore setting, Optional<List<Suggestion>> suggestions) {
        super(parent, setting);
        this.value = value;
        this.suggestions = suggestions;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        if (config.isSet(getName())) value = new ArrayList<>(config.getStringList(getName()));
        return new ArrayList<>();
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), value.isEmpty() ? null : new ArrayList<>(value));
    }

    public ListUncoloredStringFeature clone(FeatureParentInterface parent) {
        return new ListUncoloredStringFeature(parent, new ArrayList<>(value), getSetting(), suggestions);
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        List<String> prompt = new ArrayList<>();
        prompt.add("&7Type a line to add it, or 'clear' to empty the list");
        for (Suggestion suggestion : suggestions.orElse(List.of())) {
            if (suggestion.permission() == null || player.hasPermission(suggestion.permission()))
                prompt.add("&7Suggestion: " + suggestion.text() + " &8- " + suggestion.description());
        }
        return prompt;
    }

    @Override
    public String receiveMessage(String message) {
        if (message.trim().equalsIgnoreCase("clear")) value.clear();
        else value.add(message);
        return null;
    }

    @Override
    protected List<String> getEditorValue() {
        if (value.isEmpty()) return List.of("&7Value: &fnone");
        List<String> lines = new ArrayList<>();
        for (String line : value) lines.add("&7- &f" + line);
        return lines;
    }
}
