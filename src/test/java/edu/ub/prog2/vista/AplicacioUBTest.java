/*
 * Feeds a fixed script to the console and checks the printed lines: list output, a boolean, an
 * error message, and the help shown after a word that is not a number.
 */
package edu.ub.prog2.vista;

import static org.junit.Assert.assertEquals;

import edu.ub.prog2.controlador.Controlador;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import org.junit.Test;

public class AplicacioUBTest {

    @Test
    public void ordres() throws Exception {
        ByteArrayOutputStream sortida = new ByteArrayOutputStream();
        String entrada = "afegirAlbum \"el meu\"\nmostrarLlistatAlbums\nexisteixAlbum cap\nesborrarAlbum cap\n"
                + "reproduirFitxer u\nsortir\nmostrarLlistatAlbums\n";
        // Lines after sortir are never read, and afegirAlbum prints nothing, so only four commands
        // produce output.
        AplicacioUB.executar(new Controlador(), new BufferedReader(new StringReader(entrada)), new PrintStream(sortida, true));
        String[] linies = sortida.toString().split("\n");
        assertEquals("el meu", linies[0]);
        assertEquals("false", linies[1]);
        assertEquals("L'album cap no existeix.", linies[2]);
        assertEquals("Ordres:", linies[3]);
        // Three result lines plus "Ordres:" make 4, followed by one line for each of the 22
        // InControlador methods.
        assertEquals(4 + 22, linies.length);
    }
}
