/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.enums.OnewayAdCloseType.
 */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED
}
