/*
 * Tests the controller end to end on real files made in a temporary folder: library and album
 * edits with their errors, saving and loading, and playback through the player. The audio files
 * are short silent WAVs, and they also serve as video paths, since the library only checks that a
 * file exists. The playback tests open a real player window and use esperar to poll for events
 * that arrive on their own.
 */
package edu.ub.prog2.controlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.ub.prog2.utils.AplicacioException;
import edu.ub.prog2.utils.EscoltadorReproduccioBasic;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControladorTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private final Controlador controlador = new Controlador();

    // One second of silence
    private String wav(String nom) throws Exception {
        File fitxer = carpeta.newFile(nom);
        // 8000 samples per second, 8 bits, mono: the 8000 bytes of zeros below last exactly one
        // second.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 8000),
                AudioFileFormat.Type.WAVE, fitxer);
        return fitxer.getPath();
    }

    private static void esperar(BooleanSupplier condicio) throws InterruptedException {
        // Polls up to 200 times, every 100 ms, for about 20 seconds, then fails if the condition
        // still doesn't hold.
        for (int i = 0; i < 200 && !condicio.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condicio.getAsBoolean());
    }

    @Test
    public void biblioteca() throws Exception {
        String audio = wav("a.wav");
        controlador.afegirAudio(audio, "autor", "pop", "musics", 8, 3);
        controlador.afegirVideo(wav("v.wav"), "autor", "rock", 8, 320, 240, 25);
        List<String> linies = controlador.mostrarBiblioteca();
        assertEquals("0: Audio titol: " + audio + ", autor: autor, genere: pop, kb: 8.0, musics: musics, qualitat: 3", linies.get(0));
        assertTrue(linies.get(1).startsWith("1: Video") && linies.get(1).endsWith("amplada: 320, altura: 240, fps: 25.0"));
        controlador.esborrarFitxer(0);
        // After index 0 is removed, the video moves from position 1 to position 0.
        assertEquals(List.of(linies.get(1).replace("1: ", "0: ")), controlador.mostrarBiblioteca());
        // A path that was never created is refused.
        assertThrows(AplicacioException.class, () -> controlador.afegirAudio(audio + "x", "a", "g", "m", 1, 1));
        // Only index 0 remains.
        assertThrows(AplicacioException.class, () -> controlador.esborrarFitxer(1));
        assertThrows(AplicacioException.class, () -> controlador.reproduirFitxer(-1));
    }

    @Test
    public void albums() throws Exception {
        controlador.afegirAudio(wav("a.wav"), "autor", "pop", "musics", 8, 3);
        controlador.afegirAlbum("b");
        controlador.afegirAlbum("a");
        assertTrue(controlador.existeixAlbum("a"));
        // Albums are listed in creation order, not alphabetically.
        assertEquals(List.of("b", "a"), controlador.mostrarLlistatAlbums());
        controlador.afegirFitxer("a", 0);
        assertEquals(controlador.mostrarBiblioteca(), controlador.mostrarAlbum("a"));
        controlador.esborrarFitxer("a", 0);
        assertTrue(controlador.mostrarAlbum("a").isEmpty());
        controlador.esborrarAlbum("a");
        assertFalse(controlador.existeixAlbum("a"));
        assertThrows(AplicacioException.class, () -> controlador.afegirAlbum("b"));
        assertThrows(AplicacioException.class, () -> controlador.mostrarAlbum("a"));
        assertThrows(AplicacioException.class, () -> controlador.esborrarAlbum("a"));
        // Album b exists, but the library only has index 0.
        assertThrows(AplicacioException.class, () -> controlador.afegirFitxer("b", 1));
        // Album b is empty, so position 0 is out of range.
        assertThrows(AplicacioException.class, () -> controlador.esborrarFitxer("b", 0));
        // Album a was deleted above.
        assertThrows(AplicacioException.class, () -> controlador.reproduirCarpeta("a"));
    }

    @Test
    public void disc() throws Exception {
        controlador.afegirAudio(wav("a.wav"), "autor", "pop", "musics", 8, 3);
        controlador.afegirAlbum("a");
        controlador.afegirFitxer("a", 0);
        String dades = new File(carpeta.getRoot(), "dades.dat").getPath();
        controlador.guardarDadesDisc(dades);
        Controlador carregat = new Controlador();
        carregat.carregarDadesDisc(dades);
        // A new controller must list the same library and album after loading the saved data.
        assertEquals(controlador.mostrarBiblioteca(), carregat.mostrarBiblioteca());
        assertEquals(controlador.mostrarAlbum("a"), carregat.mostrarAlbum("a"));
        assertThrows(AplicacioException.class, () -> carregat.carregarDadesDisc(dades + "x"));
        // A path below a regular file can't be created, so saving fails.
        assertThrows(AplicacioException.class, () -> carregat.guardarDadesDisc(dades + "/x"));
    }

    @Test
    public void reproductor() throws Exception {
        controlador.afegirAudio(wav("a.wav"), "autor", "pop", "musics", 8, 3);
        controlador.afegirVideo(wav("v.wav"), "autor", "rock", 8, 320, 240, 25);
        // The window isn't open yet, so the player refuses to play.
        assertThrows(AplicacioException.class, () -> controlador.reproduirFitxer(0));
        // No list is being played, so pausing fails.
        assertThrows(AplicacioException.class, () -> controlador.pausaReproduccio());
        controlador.obrirFinestraReproductor();
        controlador.reproduirCarpeta();
        assertTrue(controlador.hasNext());
        // Waits for the first one-second file to end and for onEndFile to move on to the last
        // file.
        esperar(() -> !controlador.hasNext());
        controlador.reproduirCarpeta();
        controlador.saltaReproduccio();
        // The list is already on its last file.
        assertThrows(AplicacioException.class, () -> controlador.saltaReproduccio());
        controlador.pausaReproduccio();
        controlador.reemprenReproduccio();
        controlador.aturaReproduccio();
        // Index 1 is the Video, so the window should take its 320 by 240 size.
        controlador.reproduirFitxer(1);
        esperar(() -> List.of(Frame.getFrames()).stream()
                .anyMatch(f -> f.isVisible() && f.getWidth() == 320 && f.getHeight() == 240));
        controlador.tancarFinestraReproductor();
        // The window is already closed.
        assertThrows(AplicacioException.class, () -> controlador.tancarFinestraReproductor());
        // Closing the window cleared the list.
        assertThrows(AplicacioException.class, () -> controlador.reemprenReproduccio());
    }

    @Test
    public void imatge() throws Exception {
        File png = carpeta.newFile("i.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger finals = new AtomicInteger();
        // A listener that only counts end-of-file events, so Reproductor can be tested without a
        // Controlador.
        Reproductor reproductor = new Reproductor(new EscoltadorReproduccioBasic() {
            protected void onEndFile() {
                finals.incrementAndGet();
            }

            protected void next() {
            }

            protected boolean hasNext() {
                return false;
            }
        });
        reproductor.open();
        // Nothing played yet: these do nothing
        reproductor.pause();
        reproductor.resume();
        reproductor.stop();
        // The image is expected to finish on its own and raise onEndFile exactly once.
        reproductor.show(png, 1);
        esperar(() -> finals.get() == 1);
        reproductor.close();
    }
}
