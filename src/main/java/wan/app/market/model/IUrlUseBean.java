/*
 * Empty marker interface letting CommunityMainBean, GameEventVO and MainVO share list types.
 */
package wan.app.market.model;

public interface IUrlUseBean {
}
