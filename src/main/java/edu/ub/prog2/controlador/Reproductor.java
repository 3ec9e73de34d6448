/*
 * Adapts ReproductorBasic to the library's files. The listener passed to the constructors receives
 * the base player's playback events, and reproduir sizes the window for a video before calling
 * play. Audio files are played without touching the window size.
 */
package edu.ub.prog2.controlador;

import edu.ub.prog2.model.FitxerMultimedia;
import edu.ub.prog2.model.Video;
import edu.ub.prog2.utils.AplicacioException;
import edu.ub.prog2.utils.EscoltadorReproduccioBasic;
import edu.ub.prog2.utils.ReproductorBasic;

/**
 * The program's player: plays the files of the library, each video in a window of its own size.
 */
public class Reproductor extends ReproductorBasic {

    public Reproductor(EscoltadorReproduccioBasic controlador) {
        super(controlador);
    }

    public Reproductor(String vlcPath, EscoltadorReproduccioBasic controlador) {
        super(vlcPath, controlador);
    }

    /**
     * Plays a file of the library; a video first sets the window to its width and height.
     * @param fitxer file to be played
     * @throws AplicacioException when the window is not open
     */
    public void reproduir(FitxerMultimedia fitxer) throws AplicacioException {
        if (fitxer instanceof Video) {
            setWindowSize(((Video) fitxer).getAmplada(), ((Video) fitxer).getAltura());
        }
        // The file is passed as it is: being a File, its path is its title.
        play(fitxer);
    }
}
