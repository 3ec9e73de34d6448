/*
 * An audio entry: the common file fields plus musicians and quality, which appear only in its
 * listed text.
 */
package edu.ub.prog2.model;

/**
 * An audio of the library.
 */
public class Audio extends FitxerMultimedia {

    private final String musics;
    private final int qualitat;

    public Audio(String titol, String autor, String genere, String musics, float kb, int qualitat) {
        super(titol, autor, genere, kb);
        this.musics = musics;
        this.qualitat = qualitat;
    }

    @Override
    public String toString() {
        return "Audio " + super.toString() + ", musics: " + musics + ", qualitat: " + qualitat;
    }
}
