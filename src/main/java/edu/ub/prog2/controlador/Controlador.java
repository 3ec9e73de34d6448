/*
 * Holds the media library as a list and the albums as lists of those same objects, and turns
 * InControlador's index-based and title-based calls into checked changes on them, failing with
 * AplicacioException on a bad position or title. Playing copies a list into llista and hands its
 * files one at a time to the Reproductor. The player reports each end of file through onEndFile,
 * which advances posicio. Saving writes both structures to one object stream, so loading restores
 * them together.
 */
package edu.ub.prog2.controlador;

import edu.ub.prog2.model.Audio;
import edu.ub.prog2.model.FitxerMultimedia;
import edu.ub.prog2.model.Video;
import edu.ub.prog2.utils.AplicacioException;
import edu.ub.prog2.utils.EscoltadorReproduccioBasic;
import edu.ub.prog2.utils.InControlador;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The controller: keeps the library and its albums, saves and loads them, and plays lists of files,
 * moving to the next file when the player tells that one has ended.
 */
public class Controlador extends EscoltadorReproduccioBasic implements InControlador {

    /**
     * Files in the order they were added. The index that mostrarBiblioteca shows is the position
     * here, so deleting a file shifts every later index down by one.
     */
    private List<FitxerMultimedia> biblioteca = new ArrayList<>();
    // Albums by title, in creation order; their lists hold the library's own objects
    private LinkedHashMap<String, List<FitxerMultimedia>> albums = new LinkedHashMap<>();
    private final Reproductor reproductor;
    // List being played, null when none, and the position of the file being played in it
    private List<FitxerMultimedia> llista;
    private int posicio;

    /**
     * Controller whose player looks for VLC in ReproductorBasic's default folder.
     */
    public Controlador() {
        // The player is built with this controller as its listener, so its end-of-file events come
        // back to onEndFile.
        reproductor = new Reproductor(this);
    }

    /**
     * @param vlcPath folder that holds VLC's native library
     */
    public Controlador(String vlcPath) {
        reproductor = new Reproductor(vlcPath, this);
    }

    @Override
    public void afegirVideo(String titol, String autor, String genere, float kb, int amplada, int altura, float fps) throws AplicacioException {
        afegir(new Video(titol, autor, genere, kb, amplada, altura, fps));
    }

    @Override
    public void afegirAudio(String titol, String autor, String genere, String musics, float kb, int qualitat) throws AplicacioException {
        afegir(new Audio(titol, autor, genere, musics, kb, qualitat));
    }

    private void afegir(FitxerMultimedia fitxer) throws AplicacioException {
        // isFile is File's check that the title names an existing regular file. If it does not,
        // nothing is added, so the library only holds paths that existed when they were added.
        if (!fitxer.isFile()) {
            throw new AplicacioException("El fitxer " + fitxer.getPath() + " no existeix.");
        }
        biblioteca.add(fitxer);
    }

    @Override
    public List<String> mostrarBiblioteca() {
        return mostrar(biblioteca);
    }

    private static List<String> mostrar(List<FitxerMultimedia> fitxers) {
        List<String> linies = new ArrayList<>();
        for (int i = 0; i < fitxers.size(); i++) {
            // Example: a library of two files gives "0: Audio titol: ..." and "1: Video titol:
            // ...", where the number is the index the other calls expect.
            linies.add(i + ": " + fitxers.get(i));
        }
        return linies;
    }

    @Override
    public void esborrarFitxer(int index) throws AplicacioException {
        comprovarPosicio(biblioteca, index);
        biblioteca.remove(index);
    }

    private static void comprovarPosicio(List<FitxerMultimedia> fitxers, int index) throws AplicacioException {
        if (index < 0 || index >= fitxers.size()) {
            throw new AplicacioException("La posició " + index + " no existeix.");
        }
    }

    @Override
    public void reproduirFitxer(int index) throws AplicacioException {
        comprovarPosicio(biblioteca, index);
        // A one-file immutable list: hasNext is then false, so onEndFile plays nothing after this
        // file.
        reproduir(List.of(biblioteca.get(index)));
    }

    @Override
    public void afegirAlbum(String titol) throws AplicacioException {
        if (albums.containsKey(titol)) {
            throw new AplicacioException("L'album " + titol + " ja existeix.");
        }
        albums.put(titol, new ArrayList<>());
    }

    @Override
    public List<String> mostrarLlistatAlbums() {
        // A copy of the keys in creation order, so callers can't change the map through it.
        return new ArrayList<>(albums.keySet());
    }

    @Override
    public void esborrarAlbum(String titol) throws AplicacioException {
        // Called only for its check, so a missing title fails before remove is reached.
        album(titol);
        albums.remove(titol);
    }

    private List<FitxerMultimedia> album(String titol) throws AplicacioException {
        if (!albums.containsKey(titol)) {
            throw new AplicacioException("L'album " + titol + " no existeix.");
        }
        return albums.get(titol);
    }

    @Override
    public boolean existeixAlbum(String titol) {
        return albums.containsKey(titol);
    }

    @Override
    public void afegirFitxer(String titolAlbum, int id) throws AplicacioException {
        List<FitxerMultimedia> album = album(titolAlbum);
        comprovarPosicio(biblioteca, id);
        // Adds the library's own object, not a copy. The same file may be added to an album more
        // than once.
        album.add(biblioteca.get(id));
    }

    @Override
    public List<String> mostrarAlbum(String titol) throws AplicacioException {
        return mostrar(album(titol));
    }

    @Override
    public void esborrarFitxer(String titolAlbum, int index) throws AplicacioException {
        List<FitxerMultimedia> album = album(titolAlbum);
        comprovarPosicio(album, index);
        album.remove(index);
    }

    @Override
    public void guardarDadesDisc(String nomFitxer) throws AplicacioException {
        try (ObjectOutputStream sortida = new ObjectOutputStream(new FileOutputStream(nomFitxer))) {
            // Both objects go through one stream, which keeps shared references, so the loaded
            // albums again point at the loaded library's objects.
            sortida.writeObject(biblioteca);
            sortida.writeObject(albums);
        } catch (IOException e) {
            throw new AplicacioException("No s'ha pogut guardar a " + nomFitxer + ": " + e.getMessage());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void carregarDadesDisc(String nomFitxer) throws AplicacioException {
        try (ObjectInputStream entrada = new ObjectInputStream(new FileInputStream(nomFitxer))) {
            // Read into a local first, so that if the second read or its cast fails, the current
            // library and albums are both left as they were.
            List<FitxerMultimedia> novaBiblioteca = (List<FitxerMultimedia>) entrada.readObject();
            albums = (LinkedHashMap<String, List<FitxerMultimedia>>) entrada.readObject();
            biblioteca = novaBiblioteca;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new AplicacioException("No s'ha pogut carregar " + nomFitxer + ": " + e.getMessage());
        }
    }

    @Override
    public void obrirFinestraReproductor() {
        reproductor.open();
    }

    @Override
    public synchronized void tancarFinestraReproductor() throws AplicacioException {
        // close comes first: if it throws, llista is kept. Once it succeeds, the playback commands
        // fail until a new list is started.
        reproductor.close();
        llista = null;
    }

    @Override
    public void reproduirCarpeta() throws AplicacioException {
        // Copies the list, so later additions or deletions do not change the list being played.
        reproduir(new ArrayList<>(biblioteca));
    }

    @Override
    public void reproduirCarpeta(String carpeta) throws AplicacioException {
        reproduir(new ArrayList<>(album(carpeta)));
    }

    /**
     * Like the other methods that read or change llista and posicio, this is synchronized, so the
     * player's end-of-file callback and console calls take turns on them.
     */
    private synchronized void reproduir(List<FitxerMultimedia> fitxers) throws AplicacioException {
        if (fitxers.isEmpty()) {
            throw new AplicacioException("No hi ha cap fitxer per reproduir.");
        }
        // The file is played before llista is set, so if the player refuses (for example, the
        // window is not open) the previous list and posicio stay as they were.
        reproductor.reproduir(fitxers.get(0));
        llista = fitxers;
        posicio = 0;
    }

    @Override
    public void reemprenReproduccio() throws AplicacioException {
        comprovarReproduccio();
        reproductor.resume();
    }

    @Override
    public void pausaReproduccio() throws AplicacioException {
        comprovarReproduccio();
        reproductor.pause();
    }

    @Override
    public void aturaReproduccio() throws AplicacioException {
        comprovarReproduccio();
        reproductor.stop();
    }

    @Override
    public synchronized void saltaReproduccio() throws AplicacioException {
        comprovarReproduccio();
        // On the last file, posicio + 1 equals the list size, so there is nothing to skip to.
        if (!hasNext()) {
            throw new AplicacioException("No hi ha cap fitxer següent.");
        }
        next();
    }

    private synchronized void comprovarReproduccio() throws AplicacioException {
        if (llista == null) {
            throw new AplicacioException("No s'està reproduint cap llista.");
        }
    }

    @Override
    protected synchronized void onEndFile() {
        // Example: for a list of 2 at posicio 0, this plays index 1. When that file ends, hasNext
        // tests 2 < 2, which is false, so playback stops while llista stays set.
        if (hasNext()) {
            next();
        }
    }

    @Override
    protected synchronized void next() {
        try {
            // posicio is incremented before the get. Callers check hasNext first, so the new
            // posicio is always in range.
            reproductor.reproduir(llista.get(++posicio));
        } catch (AplicacioException e) {
            // The window was closed: the list is no longer played
            llista = null;
        }
    }

    @Override
    protected synchronized boolean hasNext() {
        return llista != null && posicio + 1 < llista.size();
    }
}
