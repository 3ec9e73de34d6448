/*
 * Reads commands line by line, splits each line into words with a regular expression, and uses
 * reflection to call the InControlador method whose name and argument count match. Words are
 * converted to int or float where the parameter needs it, and a result is printed, a list one
 * element per line. An error from the controller prints as its message, and a line that matches no
 * method prints the list of commands.
 */
package edu.ub.prog2.vista;

import edu.ub.prog2.controlador.Controlador;
import edu.ub.prog2.utils.InControlador;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the program: a console where each line is an InControlador operation and its arguments.
 */
public class AplicacioUB {

    // An argument is a word, or text in double quotes that may hold spaces
    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /**
     * @param args args[0], when given, is the folder that holds VLC's native library
     */
    public static void main(String[] args) throws IOException {
        // With an argument, it is passed on as VLC's folder; otherwise the default constructor is
        // used.
        InControlador controlador = args.length > 0 ? new Controlador(args[0]) : new Controlador();
        executar(controlador, new BufferedReader(new InputStreamReader(System.in)), System.out);
        // The player window's threads would keep the program alive
        System.exit(0);
    }

    /**
     * Runs the lines read until the end of input or the line "sortir".
     */
    public static void executar(InControlador controlador, BufferedReader entrada, PrintStream sortida) throws IOException {
        String linia;
        // trim lets " sortir " with spaces end the loop too. A null line means the input has
        // ended.
        while ((linia = entrada.readLine()) != null && !linia.trim().equals("sortir")) {
            List<String> paraules = new ArrayList<>();
            Matcher matcher = ARGUMENT.matcher(linia);
            while (matcher.find()) {
                // Group 1 is quoted text without its quotes, and group 2 is a bare word. Example:
                // afegirAlbum "el meu" gives [afegirAlbum, el meu].
                paraules.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            // A blank line yields no words and is skipped.
            if (!paraules.isEmpty()) {
                executar(controlador, paraules, sortida);
            }
        }
    }

    private static void executar(InControlador controlador, List<String> paraules, PrintStream sortida) {
        for (Method operacio : InControlador.class.getMethods()) {
            Class<?>[] tipus = operacio.getParameterTypes();
            // Overloads differ only in argument count (esborrarFitxer takes 1 or 2 words,
            // reproduirCarpeta 0 or 1), so the name and the count together pick one method.
            if (operacio.getName().equals(paraules.get(0)) && tipus.length == paraules.size() - 1) {
                try {
                    Object[] arguments = new Object[tipus.length];
                    for (int i = 0; i < tipus.length; i++) {
                        String paraula = paraules.get(i + 1);
                        // Any other parameter type gets the word as a String. A word such as "u"
                        // for an int throws NumberFormatException.
                        arguments[i] = tipus[i] == int.class ? Integer.valueOf(paraula)
                                : tipus[i] == float.class ? Float.valueOf(paraula) : paraula;
                    }
                    mostrar(operacio.invoke(controlador, arguments), sortida);
                    return;
                } catch (NumberFormatException e) {
                    // A word that isn't a number leaves the loop, and the help below is printed.
                    break;
                } catch (InvocationTargetException e) {
                    // The controller's exception is unwrapped so that only its message is shown,
                    // for example "L'album cap no existeix.".
                    sortida.println(e.getCause().getMessage());
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        sortida.println("Ordres:");
        for (Method operacio : InControlador.class.getMethods()) {
            List<String> parametres = new ArrayList<>();
            for (Parameter parametre : operacio.getParameters()) {
                // Parameter names are the real ones only when the class file keeps them; otherwise
                // reflection gives arg0, arg1 and so on.
                parametres.add(parametre.getType().getSimpleName() + " " + parametre.getName());
            }
            sortida.println("  " + operacio.getName() + " " + String.join(" ", parametres));
        }
    }

    private static void mostrar(Object resultat, PrintStream sortida) {
        // Methods declared void return null and print nothing, and a boolean prints as true or
        // false.
        if (resultat instanceof List) {
            for (Object element : (List<?>) resultat) {
                sortida.println(element);
            }
        } else if (resultat != null) {
            sortida.println(resultat);
        }
    }
}
