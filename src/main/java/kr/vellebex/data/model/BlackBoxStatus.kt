/*
 * Maps recording off and on to the recmode strings "0" and "1".
 */
package kr.vellebex.data.model

enum class BlackBoxStatus constructor(val recmode: String) {
    RecordingOFF( "0"),
    RecordingON( "1");
}
