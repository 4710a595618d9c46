package vayk.executablecrafting.recipeBooks.needtorework;

import java.util.HashMap;
import java.util.Stack;
import java.util.UUID;

public class RecipeHistoryManager {
    // Stockage des historiques des joueurs
    private static final HashMap<UUID, Stack<String>> recipeHistories = new HashMap<>();

    // Ajoute une recette à l'historique
    public static void addRecipeToHistory(UUID playerUUID, String recipe) {
        recipeHistories.putIfAbsent(playerUUID, new Stack<>());
        recipeHistories.get(playerUUID).push(recipe);
    }

    // Retourne la dernière recette et la supprime de l'historique
    public static String goBackInHistory(UUID playerUUID) {
        if (recipeHistories.containsKey(playerUUID)) {
            Stack<String> history = recipeHistories.get(playerUUID);
            if (!history.isEmpty()) {
                return history.pop(); // Retourne et supprime la dernière recette
            }
        }
        return null; // Aucun historique
    }

    // Vérifie si un joueur a de l'historique
    public static boolean hasHistory(UUID playerUUID) {
        return !recipeHistories.getOrDefault(playerUUID, new Stack<>()).isEmpty();
    }

    // Réinitialise l'historique d'un joueur
    public static void clearHistory(UUID playerUUID) {
        recipeHistories.remove(playerUUID);
    }
}
