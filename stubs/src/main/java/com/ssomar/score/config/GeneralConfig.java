// Stand-in for the framework library: the framework's own settings (one editor language here).
package com.ssomar.score.config;

public class GeneralConfig {

    private static GeneralConfig instance;

    public static GeneralConfig getInstance() {
        if (instance == null) instance = new GeneralConfig();
        return instance;
    }

    /**
     * The lore of a language button: the first line, the locales there are (only EN), the last
     * line.
     */
    public String[] getAvailableLocales(String firstLine, String lastLine) {
        return new String[]{firstLine, "&7Available locales: &aEN", lastLine};
    }
}
