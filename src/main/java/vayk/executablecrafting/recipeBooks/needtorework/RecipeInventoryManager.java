package vayk.executablecrafting.recipeBooks.needtorework;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RecipeInventoryManager {
    // Map pour associer les métadonnées de l'inventaire à chaque joueur
    private static final Map<UUID, Metadata> inventoryMetadata = new HashMap<>();

    // Méthode pour associer des métadonnées à un joueur
    public static void setMetadata(UUID playerId, Metadata metadata) {
        inventoryMetadata.put(playerId, metadata);
    }

    // Méthode pour récupérer les métadonnées d'un joueur
    public static Metadata getMetadata(UUID playerId) {
        return inventoryMetadata.get(playerId);
    }

    // Méthode pour nettoyer les métadonnées (ex: lors de la fermeture de l'inventaire)
    public static void clearMetadata(UUID playerId) {
        inventoryMetadata.remove(playerId);
    }

    // Classe pour structurer les métadonnées
    public static class Metadata {
        private final String bookId; // ID du livre
        private final String recipe; // Recette pour la vue des recettes
        private final String folder; // Nom du dossier pour la vue des dossiers (null si vue des livres)
        private final String folderPage; // Page affichée

        public Metadata(String bookId, String recipe, String folder, String folderPage) {
            this.bookId = bookId;
            this.recipe = recipe;
            this.folder = folder;
            this.folderPage = folderPage;
        }

        public String getBookId() {
            return bookId;
        }

        public String getRecipe() {
            return recipe;
        }

        public String getFolder() {
            return folder;
        }

        public String getFolderPage() {
            return folderPage;
        }
    }
}
