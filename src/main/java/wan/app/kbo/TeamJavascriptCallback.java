/*
 * Declares searchPlayer, which takes a player id string as its only argument.
 */
package wan.app.kbo;

public interface TeamJavascriptCallback
{
    void searchPlayer(String playerId);
}
