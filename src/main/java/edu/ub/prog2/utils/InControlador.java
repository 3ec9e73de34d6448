/*
 * Declares the operations a controller exposes: adding video and audio entries, listing, deleting
 * and playing them by index, managing titled albums, saving and loading data under a file name,
 * and driving a player window and its playback. Most operations signal failure with
 * AplicacioException, while the listing methods return strings.
 */
package edu.ub.prog2.utils;

import java.util.List;

public interface InControlador {

    
    public void afegirVideo(String titol, String autor, String genere, float kb, int amplada, int altura, float fps) throws AplicacioException;
    
    public void afegirAudio(String titol, String autor, String genere, String musics, float kb, int qualitat) throws AplicacioException;
    
    
    public List<String> mostrarBiblioteca(); 
    
    public void esborrarFitxer(int index) throws AplicacioException;
    
    
    public void reproduirFitxer(int index) throws AplicacioException;

    
    
    
    public void afegirAlbum(String titol) throws AplicacioException;
    
    public List<String> mostrarLlistatAlbums();
    
    public void esborrarAlbum(String titol) throws AplicacioException;
    
    public boolean existeixAlbum(String titol);
    
    public void afegirFitxer(String titolAlbum, int id) throws AplicacioException;
    
    public List<String> mostrarAlbum(String titol) throws AplicacioException;
    
    /**
     * Overloads esborrarFitxer(int), adding an album title so the index applies within that album.
     */
    public void esborrarFitxer(String titolAlbum, int index) throws AplicacioException;
    
    public void guardarDadesDisc(String nomFitxer) throws AplicacioException;
    
    public void carregarDadesDisc(String nomFitxer) throws AplicacioException;
    
    
    
    public void obrirFinestraReproductor();
    
    public void tancarFinestraReproductor() throws AplicacioException;
    
    public void reproduirCarpeta() throws AplicacioException;
    
    /**
     * Overload of reproduirCarpeta() that names the folder to play.
     */
    public void reproduirCarpeta(String carpeta) throws AplicacioException;
    
    public void reemprenReproduccio() throws AplicacioException;
    
    public void pausaReproduccio() throws AplicacioException;
    
    public void aturaReproduccio() throws AplicacioException;
    
    public void saltaReproduccio() throws AplicacioException;
    
}
