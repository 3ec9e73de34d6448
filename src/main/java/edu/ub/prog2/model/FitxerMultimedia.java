/*
 * Base of the library's media files: a java.io.File whose path is the title, plus the author,
 * genre and size in kB shared by every kind of file. Because File is Serializable, subclasses are
 * saved with their own fields by the controller's object streams.
 */
package edu.ub.prog2.model;

import java.io.File;

/**
 * A media file of the library. Its title is the path of the file, so the player takes it as it is.
 */
public abstract class FitxerMultimedia extends File {

    private final String autor;
    private final String genere;
    private final float kb;

    public FitxerMultimedia(String titol, String autor, String genere, float kb) {
        super(titol);
        this.autor = autor;
        this.genere = genere;
        this.kb = kb;
    }

    @Override
    public String toString() {
        // getPath returns the title as given. Subclasses put their kind in front of this text and
        // their own fields after it.
        return "titol: " + getPath() + ", autor: " + autor + ", genere: " + genere + ", kb: " + kb;
    }
}
