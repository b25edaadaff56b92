/*
 * Declares eleven int constants, CODE_0 to CODE_10, each equal to the number in its name (0x00 to
 * 0x0A).
 */
package cn.torberio.mqttdebugging;

/**
 * MQTT连接状态码
 */
public class MqttStatusCodes {
    public static final int CODE_0 = 0x00;
    public static final int CODE_1 = 0x01;
    public static final int CODE_2 = 0x02;
    public static final int CODE_3 = 0x03;
    public static final int CODE_4 = 0x04;
    public static final int CODE_5 = 0x05;
    public static final int CODE_6 = 0x06;
    public static final int CODE_7 = 0x07;
    public static final int CODE_8 = 0x08;
    public static final int CODE_9 = 0x09;
    public static final int CODE_10 = 0x0A;
}
