/*
 * Connects a fixed set of module facades to the terminal UI: each registered module gets this
 * object as its event listener, and each event it fires is run against one shared
 * TerminalEventHandler built from the terminal manager and module registry. Call initialize to
 * register the configuration, authentication, session, intercom and server-provider modules, and
 * release to detach all of them; the modules list records which facades hold this listener.
 */
package eu.bridalio;

import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.event.ModuleEvent;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;
import com.bridalio.safeq.ui.event.handler.TerminalEventHandler;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TerminalModuleEventListener implements ModuleEventListener {
  private static final Log log = LoggerFactory.getLogger("ModuleEventListener");
  /**
   * Facades this listener is attached to; release walks it to detach each one, and
   * unregisterModule checks it so a facade never registered is left alone.
   */
  private final List modules = new ArrayList();
  private final ModuleEventHandler eventHandler;
  private final ModuleRegistry moduleRegistry;

  public TerminalModuleEventListener(TerminalManager terminalManager, ModuleRegistry moduleRegistry) {
    this.moduleRegistry = moduleRegistry;
    // Created once here, so events from every module go to the same handler instance.
    this.eventHandler = new TerminalEventHandler(terminalManager, moduleRegistry);
  }

  public synchronized void onModuleEvent(ModuleEvent evt) {
    log.debug("Executing event [" + StringUtils.getClassName(evt) + "]");
    // The event chooses which handler method runs; because the method is synchronized, events from
    // different modules run one at a time.
    evt.execute(eventHandler);
  }

  public synchronized void registerModule(AbstractModuleFacade module) {
    log.debug("Registering module [" + StringUtils.getClassName(module) + "]");
    module.addModuleEventListener(this);
    // No duplicate check: registering the same facade twice adds it to the list twice, and one
    // unregisterModule call removes only one entry.
    this.modules.add(module);
  }

  public synchronized void unregisterModule(AbstractModuleFacade module) {
    if (this.modules.contains(module)) {
      log.debug("Unregistering module [" + StringUtils.getClassName(module) + "]");
      this.modules.remove(module);
      module.removeModuleEventListener(this);
    }
  }

  public void initialize() {
    log.debug("Initializing module event listener");

    this.registerModule(this.moduleRegistry.getConfiguration());
    // If the authentication value is not an AbstractModuleFacade, this throws ClassCastException
    // and the later modules are never registered.
    this.registerModule((AbstractModuleFacade) this.moduleRegistry.getAuthentication());
    this.registerModule(this.moduleRegistry.getSessionFacade());
    this.registerModule(this.moduleRegistry.getIntercom());
    this.registerModule(this.moduleRegistry.getServerProvider());

    log.debug("Module event listener initialized");
  }

  public void release() {
    log.debug("Releasing module event listener");

    Iterator iterator = this.modules.iterator();
    while (iterator.hasNext()) {
      AbstractModuleFacade module = (AbstractModuleFacade) iterator.next();
      log.debug("Unregistering module [" + StringUtils.getClassName(module) + "]");
      module.removeModuleEventListener(this);
    }
    // The list is cleared after the loop rather than inside it, so the iteration never meets a
    // modified list.
    this.modules.clear();

    log.debug("All modules successfully unregistered. Module event listener released.");
  }
}
