/*
 * Sends lighter commands as UDP broadcasts and applies those heard from other devices.
 * startConnection records this device's addresses, binds one socket on port 30303 for both
 * directions, and starts a receive thread that runs until closeSocket clears loop. The thread
 * writes the Globals fields that the render thread reads.
 */
package com.BralaRex.MatchLighter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class udpcomms {
	
	private static DatagramSocket socket, r;
	private static DatagramPacket packet, p;
	private static InetAddress broadcastAddress;
	private static int server_port = 30303;
	private static Thread thread;
	/**
	 * Holds each datagram, and bytes past 20 are dropped; an 18-character message such as
	 * R111.0G203.0B20.0E fits.
	 */
	private static byte[] buffer = new byte[20];
	private static boolean loop = true;
	private static String received;
	private static String ip;
	private static StringBuilder IFCONFIG;
	
	public static void startConnection(){
		getOwnIP();
		try {	
				socket = new DatagramSocket(server_port);    			
    			socket.setBroadcast(true);
    			// receive then wakes every 200 ms with a timeout, an IOException caught below, so
    			// the loop soon sees the flag cleared by closeSocket.
    			socket.setSoTimeout(200);
    			// The broadcast address comes from the setting; the default, the limited broadcast
    			// address, sends every message to all hosts on the local network.
    			broadcastAddress = InetAddress.getByName(System.getProperty("matchlighter.broadcast", "255.255.255.255"));
		    	} catch (IOException e) {
				e.printStackTrace();
			}
		
		thread = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					packet = new DatagramPacket(buffer, buffer.length);				
					while (loop) {
						try {
							socket.receive(packet);
							if(new String(packet.getData()).trim().length() != 0){
								if(packet.getLength() >= 1){
									received = new String(packet.getData());
									// Ignore messages sent by this device
									if(Globals.connected && !ip.contains("/" + packet.getAddress().getHostAddress() + "/")){
										if(received.contains("ON")){
											Globals.on = true;
										} else if (received.contains("OF")){
											Globals.on  = false;
										} else if (received.charAt(0) == 'R'){
											// A malformed number throws NumberFormatException,
											// which is caught below. Components parsed before it
											// stay set, and on is left unchanged.
											CheckColourReceived(received);
											Globals.on  = true;
										}
									}
								}
							}
						} catch (IOException | NumberFormatException e) {
						}
					}
				} catch (Exception e) {
				}
					
			}
		});
		thread.start();
	}

	
	/**
	 * Reads R<red>G<green>B<blue>E. Characters collect under the last letter seen, and each later
	 * letter parses the number before it. Buffers start with a space, which Float.parseFloat
	 * trims. Reaching E refreshes the tint; without an E, blue and the tint stay as they were.
	 */
	private static void CheckColourReceived(String toparse){
		byte current = 0;
		String r = " ";
		String g = " ";
		String b = " ";
		for(int i = 0; i < toparse.length(); i++){
			if(toparse.charAt(i) == 'R'){
				current = 0;
			} else if (toparse.charAt(i) == 'G'){
				current = 1;
				Globals.red = Float.parseFloat(r);
			}  else if (toparse.charAt(i) == 'B'){
				current = 2;
				Globals.green = Float.parseFloat(g);
			}  else if (toparse.charAt(i) == 'E'){				
				Globals.blue = Float.parseFloat(b);
				ParticleEffects.updateColours();
				return;
			} else if (current == 0){
				r += toparse.charAt(i);
			} else if (current == 1){
				g += toparse.charAt(i);
			}  else if (current == 2){
				b += toparse.charAt(i);
			}
		}
		
	}
	
	public static void sendMessage(String stringMessage){
		// No socket when the port could not be opened: there is nothing to send on.
		if(socket == null) return;
		byte[] message = stringMessage.getBytes();
    		// Sent on the port the receive threads listen on; this device's own copy is filtered
    		// out by ip.
    		p = new DatagramPacket(message, message.length, broadcastAddress, server_port);
    		try {
			socket.send(p);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void closeSocket(){
		loop = false;
		// Closing the socket also ends a blocked receive with an exception.
		if(socket != null) socket.close();
	}
	
	public static void getOwnIP(){
		 IFCONFIG = new StringBuilder();
		 // Lists every non-loopback site-local address, each between slashes.
		 try {
             Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
             while (en.hasMoreElements()) {
                 NetworkInterface intf = en.nextElement();
                 Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                 while (enumIpAddr.hasMoreElements()) {
                     InetAddress inetAddress = enumIpAddr.nextElement();
                     if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {
                         IFCONFIG.append("/" + inetAddress.getHostAddress() + "/");
                     }
                 }
             }
         } catch (SocketException ex) {
         }
		 ip = IFCONFIG.toString();
	}
	
}
