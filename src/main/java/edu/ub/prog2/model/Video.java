/*
 * A video entry: the common fields plus width, height and frame rate. Reproductor reads the width
 * and height to size the window before the video plays.
 */
package edu.ub.prog2.model;

/**
 * A video of the library, played in a window of its own width and height.
 */
public class Video extends FitxerMultimedia {

    private final int amplada;
    private final int altura;
    private final float fps;

    public Video(String titol, String autor, String genere, float kb, int amplada, int altura, float fps) {
        super(titol, autor, genere, kb);
        this.amplada = amplada;
        this.altura = altura;
        this.fps = fps;
    }

    /**
     * Read by Reproductor together with getAltura; neither getter is used anywhere else.
     */
    public int getAmplada() {
        return amplada;
    }

    public int getAltura() {
        return altura;
    }

    @Override
    public String toString() {
        return "Video " + super.toString() + ", amplada: " + amplada + ", altura: " + altura + ", fps: " + fps;
    }
}
