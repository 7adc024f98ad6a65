/*
 * Assembles byte packets for the card-reader protocol. Each builder writes a fixed leading byte
 * pattern, then a length field counting every byte after the first six, then its own body; the
 * static header arrays hold fixed six-byte prefixes decoded from hex strings.
 */
package com.pos.protocol;

import com.pos.util.codec.HexUtil;
import com.pos.util.convert.ByteConverter;

public final class CommandBuilder {
  public static byte[] headerOne = ByteConverter.hexStringToBytes("000200040000".toUpperCase());

  public static byte[] headerTwo = ByteConverter.hexStringToBytes("000280040000".toUpperCase());

  public static byte[] headerThree = ByteConverter.hexStringToBytes("000212040000".toUpperCase());

  public static byte[] headerFour = ByteConverter.hexStringToBytes("000907040000".toUpperCase());

  public static byte[] headerFive = ByteConverter.hexStringToBytes("000908040000".toUpperCase());

  public static byte[] headerSix = ByteConverter.hexStringToBytes("000b00040000".toUpperCase());
  public static byte[] headerSeven = ByteConverter.hexStringToBytes("000909040000".toUpperCase());

  /**
   * Packet is 18 bytes with authData and 10 without, so the one-byte length at index 5 is 12 or 4;
   * HexUtil.convert's result must be at least 8 bytes, and only its first 8 are copied into
   * indexes 10 to 17.
   */
  public static byte[] buildAuthCommand(byte[] authData)
  {
    byte[] packet;
    if (authData != null)
      packet = new byte[18];
    else
      packet = new byte[10];
    packet[0] = 0;
    packet[1] = 2;
    packet[2] = 6;
    packet[3] = 4;
    packet[4] = 0;
    packet[5] = (byte)(packet.length - 6);
    packet[6] = 0;
    packet[7] = 0;
    packet[8] = 1;
    packet[9] = 0;
    if (authData != null)
      System.arraycopy(HexUtil.convert(authData), 0, packet, 10, 8);
    return packet;
  }

  /**
   * Layout is 13 fixed bytes, the data, then a trailing zero, so total size is data length plus
   * 14; sequence is kept to its low 8 bits.
   */
  public static byte[] buildCommand(int first, int second, int third, byte flag, byte[] data, int sequence)
  {
    int i = 14;
    if (data != null) {
      i = data.length + 14;
    }
    byte[] packet = new byte[i];
    packet[0] = 0;
    packet[1] = 2;
    packet[2] = -109;
    packet[3] = (byte)sequence;
    // Big-endian split of the length after the first six bytes: 3 data bytes give 17 total,
    // payload 11, written as 0x00 then 0x0B.
    packet[4] = (byte)((-6 + packet.length) / 256);
    packet[5] = (byte)((-6 + packet.length) % 256);
    packet[6] = 1;
    packet[7] = flag;
    packet[8] = (byte)first;
    int index = 9;
    packet[index++] = (byte)second;
    packet[index++] = (byte)third;
    packet[index++] = 0;
    if (data == null)
    {
      packet[index++] = 0;
    }
    else
    {
      // Data length fits one byte only; data longer than 255 bytes would wrap this field while
      // still being copied in full.
      packet[index++] = (byte)data.length;
      System.arraycopy(data, 0, packet, index, data.length);
      index += data.length;
    }
    packet[index++] = 0;
    return packet;
  }

  /**
   * Header is 8 bytes and each non-null value adds its tag (1, 2 or 3), a one-byte length and the
   * value, always in tag order; for example a 2-byte tag1 and 3-byte tag3 give 8+4+5=17 bytes,
   * length field 11, count 2, and tag 2 is omitted entirely.
   */
  public static byte[] buildTlvCommand(byte[] tag1Value, byte[] tag2Value, byte[] tag3Value)
  {
    byte[] packet = null;
    int i = 0;
    int j = 8;
    int k = 0;
    if (tag1Value != null)
      k++;
    if (tag2Value != null)
      k++;
    if (tag3Value != null)
      k++;
    if(tag1Value!=null)
    j+=2+tag1Value.length;
    if(tag2Value!=null)
    j+=2+tag2Value.length;
   if(tag3Value!=null)
  j+=2+tag3Value.length;
    packet=new byte[j];
    packet[i]=0;
    i++;
    packet[i]=(byte)2;
    i++;
    packet[i]=(byte)16;
    i++;
    packet[i]=(byte)4;
    i++;
    packet[i]=(byte)(((-6)+packet.length)/256);
    i++;
    packet[i]=(byte)(((-6)+packet.length)%256);
    i++;
    packet[i]=(byte)0;
    i++;
    // Count of values present, so a reader knows how many tag-length-value entries follow.
    packet[i]=(byte)k;
    i++;
    if(tag1Value!=null)
    {
      packet[i]=(byte)1;
      i++;
      packet[i]=(byte)tag1Value.length;
      i++;
      System.arraycopy(tag1Value,0,packet,i,tag1Value.length);
      i+=tag1Value.length;
    }
    if(tag2Value!=null)
    {
      packet[i]=(byte)2;
      i++;
      packet[i]=(byte)tag2Value.length;
      i++;
      System.arraycopy(tag2Value,0,packet,i,tag2Value.length);
      i+=+tag2Value.length;
    }
    if(tag3Value!=null)
    {
      packet[i]=(byte)3;
      i++;
      packet[i]=(byte)tag3Value.length;
      i++;
      System.arraycopy(tag3Value,0,packet,i,tag3Value.length);
    }
    return packet;
  }
}
