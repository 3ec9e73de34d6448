package edu.ub.prog2.utils;

import com.sun.jna.NativeLibrary;

import java.awt.Container;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import uk.co.caprica.vlcj.component.EmbeddedMediaPlayerComponent;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * Class to play a multimedia file.
 * Use open() and play() to play a file.
 * Use stop() and resume() to stop the currently played file and to resume its playing.
 * Use close() to force the player to be closed.
 *
 * This class relies on Vlcj library.
 * You need to have VLC installed. The constructors ask for the path where
 * VLCLib is in order to initialize VLCj directly addressing the external
 * VLC installation.
 */
public abstract class ReproductorBasic {
    
  // Controller that wraps this class
  private EscoltadorReproduccioBasic controlador;
  /**
   * Null means the player is not open. open() creates the frame and close() sets it back to null.
   * While it is null, play() and show() throw, and resume(), pause(), stop() and setWindowSize()
   * do nothing.
   */
  private JFrame frame;
   // Size of the frame
  private final int FRAME_HEIGHT = 480;
  private final int FRAME_WIDTH = 640;
  /**
   * Passed to VLC as --verbose. The shorter constructors use -1.
   */
  private int verbose;
  
  
  /** 
   * Constructor with default search path for VLC library. 
   * 
   * @param controlador controller that wraps this class
   */  
  public ReproductorBasic( EscoltadorReproduccioBasic controlador ) {
    // This is the default Windows VLC install location. On other systems, use a constructor that
    // takes vlcPath.
    this( "C:\\Program Files\\VideoLAN\\VLC\\", -1, controlador );  // Constructor delegation
  }

  
  
  
  /**
   * Constructor with custom VLC path and default verbosity level.
   * 
   * @param vlcPath   String with the path where VLC is installed
   * @param controlador controller that wraps this class
   */
  public ReproductorBasic( String vlcPath, EscoltadorReproduccioBasic controlador)
  {
    this(vlcPath, -1, controlador);
  }

  /**
   * Constructor with custom VLC path and verbosity level.
   * 
   * @param vlcPath   String with the path where VLC is installed
   * @param verbose  verbosity level of the player
   * @param controlador controller that wraps this class
   */
  public ReproductorBasic( String vlcPath, int verbose, EscoltadorReproduccioBasic controlador) {
    this.controlador = controlador;
    
    // make sure the correct library with the correct name is loaded
    // this should be done _before_ any JNA or VLCJ classes are used
    NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(), vlcPath );  
    this.verbose = verbose;
    this.frame = null;
  }

  
  /** 
   * Opens a frame to play multimedia files.
   * Use play() to play a file.
   * Use stop() and resume() to stop the currently played file and to resume 
   * its playing.
   * Use close() to close the frame and play.
   */
  public void open() {
    // Calling open() again while the frame exists keeps that frame, its size and its content.
    if (frame == null) {
      frame = new JFrame();
      frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
      frame.setVisible( true );
      // The window close button is ignored, so the player is only released and the frame only
      // disposed through close().
      frame.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE ); // The frame is only closed through close()
     }    
  }

  /** 
   * Open in the frame managed by this class and play the provided file.
   * Please note that if you play another file meanwhile, the previous one
   * gets lost without notice.
   * 
   * 
   * @param file to be played. 
   * @param thumbnail image shown in the frame together with the player, or null
   * @param secs seconds a still image is displayed, passed to VLC as image duration
   */
  private void play( File file, File thumbnail, int secs) 
        throws AplicacioException
  {
    if ( frame == null )
      throw new AplicacioException("Reproductor no obert. Invocar open().");
    
    Container container;
    
    // if there is anything in the frame: if it is a player, stop and release it
    container = frame.getContentPane();
    // The previous player is stopped and released before being replaced, so it does not keep
    // playing or keep holding its native resources.
    if ( (container != null) && (container instanceof EmbeddedMediaPlayerComponent))
    {
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().stop();      // If there is content on the JFrame
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().release();   // Stop and release the player
    }

    // A new component and player factory are built for every file, so per-file options such as the
    // image duration take effect. The factory arguments are read when the component is created.
    final EmbeddedMediaPlayerComponent embeddedPlayer = new EmbeddedMediaPlayerComponent() {
                                  @Override
                                  protected String[] onGetMediaPlayerFactoryArgs() {
                                    // With verbose -1 and secs 10 this yields "--verbose=-1",
                                    // "--no-plugins-cache", "--image-duration=10".
                                    String[] options = new String[]  { "--verbose=" + Integer.toString( verbose ), "--no-plugins-cache",
                                                           "--image-duration=" + Integer.toString( secs )} ;
                                    return options;
                                  }
                                };

    // Add relevant events listeners
    embeddedPlayer.getMediaPlayer().addMediaPlayerEventListener(controlador);
    // On finish, the player is only stopped. The frame and component stay in place until the next
    // play() or close().
    embeddedPlayer.getMediaPlayer().addMediaPlayerEventListener(new MediaPlayerEventAdapter() {
                                    public void finished(MediaPlayer mediaPlayer) {
                                      stop();
                                    }
                                  });

    // Now, add the component to the JFrame to be rendered immediately
    frame.setContentPane(embeddedPlayer);
    // JFrame.add() forwards to the content pane, so the thumbnail label is placed inside the
    // player component.
    if (thumbnail != null)
      frame.add( new JLabel( new ImageIcon(thumbnail.toString()))); // Image of thumbnail
    frame.revalidate();
    frame.repaint();

    // play the multimedia file
    embeddedPlayer.getMediaPlayer().playMedia( file.getAbsolutePath() );
   }

  
  /**
   * Open in the frame managed by this class and play the provided file.
   * Please note that if you play another file meanwhile, the previous one
   * gets lost without notice.
   * 
   * @param file to be played. 
   */
  public void play( File file ) throws AplicacioException {  
    play( file, null, -1 );  // Duration -1 will not be used
  }
  
  

  /**
   * Open in the frame managed by this class and play the provided file.
   * Please note that if you play another file meanwhile, the previous one
   * gets lost without notice.
   * 
   * @param file to be played. 
   * @param thumbnail thumbnail image representation of such media file
   * 
   */
  public void play( File file, File thumbnail ) throws AplicacioException {  
    play( file, thumbnail, -1 );  // Duration -1 will not be used
  }

  
  /**
   * Open in the frame managed by this class and shows the provided image for
   * secs seconds.
   * Please note that if you play another file meanwhile, the static image displayed
   * by this method is ignored.
   * 
   * @param file to be played. 
   * @param secs seconds the media file will be displayed
   */
   public void show( File file, int secs ) throws AplicacioException {  
    play( file, null, secs );  // Thumbnail will not be used
  }

  
  /**
   * Open in the frame managed by this class and shows the provided image
   * for ten seconds.
   * Please note that if you play another file meanwhile, the static image displayed
   * by this method is ignored.
   * 
   * @param file to be played. 
   */
   public void show( File file) throws AplicacioException {  
    play( file, null, 10 );  // Thumbnail will not be used and ten seconds of duration
  }
  

  /** 
   * Resume the playing of the current file played by the player, if any.
   * If there is a file paused by the player, it starts to be played again.
   * 
   */
  public void resume() {
    // Before play() or show() has installed the player component as the content pane, nothing is done.
    if ( frame != null && frame.getContentPane() instanceof EmbeddedMediaPlayerComponent )
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().play();
  }
  
  
  /** 
   * Pause the playing of the current file played by the player, if any.
   * 
   */
  public void pause() {
    if ( frame != null && frame.getContentPane() instanceof EmbeddedMediaPlayerComponent )
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().pause();
  }
  
  
  /**
   * Stop the player.
   * 
   */
  public void stop() {
    if (frame != null && frame.getContentPane() instanceof EmbeddedMediaPlayerComponent)
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().stop(); // Only if there is a player in the frame
  }

  
  /**
   * Stop the player. Close frame and cancel frame for further plays.
   * 
   * @throws AplicacioException when the user tries to close a frame that has not been open
   */
  public void close() throws AplicacioException {
    Container container;

    if (frame == null) 
      throw new AplicacioException( "Not opened" );
    
    container = frame.getContentPane();
    if ( (container != null) && (container instanceof EmbeddedMediaPlayerComponent ) )
    {
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().stop(); // Stop the player in frame if any...
      ((EmbeddedMediaPlayerComponent) frame.getContentPane()).getMediaPlayer().release();
    }
    
    frame.setVisible( false );  // This frame is not visible more
    frame.dispose();            // Make sure all the resources of the frame are released
    // After close(), open() builds a fresh 640x480 frame. A second close() without open() throws.
    frame = null;               // And leave it to NULL so it can be created from scratch
  }
  
  
  /**
   * Resize the frame used in the player
   * @param width new width of the frame
   * @param height new height of the frame
   */
  protected void setWindowSize(int width, int height) {
    if ( frame != null )
    {
      // Only the current frame is resized. A frame created later by open() starts again at
      // 640x480.
      frame.setSize(width, height);
      frame.revalidate();
      frame.repaint();
    }
  }

  
}
