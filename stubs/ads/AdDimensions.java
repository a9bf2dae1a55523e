// Stand-in for the ad SDK's ad size type that MediationBannerAdConfiguration takes.
package ads;

public final class AdDimensions {
}
