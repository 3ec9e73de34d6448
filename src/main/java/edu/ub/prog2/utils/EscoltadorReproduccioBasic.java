package edu.ub.prog2.utils;

import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;

/**
 * A public interface to inform about end of video play. The controller
 * interested in being aware of the end of each played video must implement 
 * this interface in order to receive events. 
 * 
 */
public abstract class EscoltadorReproduccioBasic extends MediaPlayerEventAdapter {

  
  
  
  /* 
   * Override this method to be aware of multimedia events.
   * 
   * We are interested in the event triggered when the currently played
   * file has ended in order to play the next file.
   */
  @Override
  public void finished( MediaPlayer mediaPlayer ) {
    // Event triggered when the currently played file has ended 
    // Every finished event from any player this listener is registered on ends up here, so each
    // completed file produces exactly one onEndFile() call.
    onEndFile();
  }
 
  
  /**
   * Event triggered by VLCJ player when a file has been played.
   * Concrete controller must implement this method and react accordingly
   * with such event.
   */
  protected abstract void onEndFile();
  
  

  
  /**
   * Method to trigger play of the next element in the queue of this
   * controller.
   */
  protected abstract void next();
  
  
  
  
  /**
   * Test if there is a next file to be played in the queue.
   * @return true when there is a file to be played next; false otherwise
   */
  protected abstract boolean hasNext();
}
