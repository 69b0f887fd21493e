/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.enums.OnewaySdkError.
 */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INITIALIZE_FAILED,
    SHOW_ERROR
}
