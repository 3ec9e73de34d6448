/*
 * Checked application exception; the message constructor also logs its message at SEVERE level
 * through this class's logger.
 */
package edu.ub.prog2.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AplicacioException extends Exception {

    public AplicacioException() {
        super( "AplicacioUB Exception." );
    }

    public AplicacioException( String msg ) {
        super( msg );
        Logger.getLogger( AplicacioException.class.getName() ).log( Level.SEVERE, msg );
    }
}
