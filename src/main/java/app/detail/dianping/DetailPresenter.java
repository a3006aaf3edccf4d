/*
 * Empty interface that types the fragment's presenter field, which the fragment always casts to
 * DianPingPresenter.
 */
package app.detail.dianping;

public interface DetailPresenter {
}
