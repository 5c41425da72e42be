/*
 * One-method contract: start() takes no input and returns nothing.
 */
package data.settings;

public interface DroneSdkLifecycle {
   void start();
}
